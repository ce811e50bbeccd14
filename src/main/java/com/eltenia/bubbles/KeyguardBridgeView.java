/*
 * Mirrors a lockscreen widget hosted by a RemoteKeyguardService. Each lifecycle or input call is
 * forwarded over binder with callbackStub as this view's identity, and a RemoteException is logged
 * and swallowed. Until bindService supplies the service, most state-changing calls are stored as
 * Runnables in pendingActions and replayed in order once bound. Touch, hover, destroy and
 * getUnlockDelay are not queued and do nothing while unbound. The service calls back through
 * ViewBinderStub, whose surfaceDrawn makes this view clear itself.
 */
package com.eltenia.bubbles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.eltenia.unlock.LockscreenWidget;

import java.util.ArrayList;

public class KeyguardBridgeView extends View implements LockscreenWidget {

    static final String TAG = KeyguardBridgeView.class.getSimpleName();
    /**
     * Created once per view and sent with every service call, so the service can tell which view a
     * call is about.
     */
    IBinder callbackStub;
    String className;
    // Calls made before the service is bound; replayed in bindService
    private ArrayList<Runnable> pendingActions;
    RemoteKeyguardService service;
    /**
     * Stays false until ViewBinderStub reports the surface drawn; after that, draw and
     * dispatchDraw clear the canvas.
     */
    boolean surfaceDrawn;

    public KeyguardBridgeView(Context context, String className) {
        super(context);
        this.pendingActions = new ArrayList<>();
        this.surfaceDrawn = false;
        this.className = className;
        this.callbackStub = new ViewBinderStub(this);
    }

    public void queueCreate() {
        pendingActions.add(new UpdateRegionRunnable(this));
    }

    /**
     * The service must be assigned before the loop, because queued tasks such as DestroyTask and
     * UpdateBitmapTask read owner.service when they run. Tasks replay in queue order, e.g. reset
     * then update replays ResetViewRunnable before UpdateBitmapTask.
     */
    public void bindService(RemoteKeyguardService service) {
        this.service = service;

        for (Runnable runnable : this.pendingActions) {
            runnable.run();
        }

        // Cleared after replay so a later bindService does not run the same actions again.
        this.pendingActions.clear();
    }

    /**
     * Unlike handleDestroyed, nothing is queued when unbound, so a destroy before binding is
     * dropped.
     */
    public void destroy() {
        if (service != null) {
            try {
                service.destroy(callbackStub);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }


    /**
     * Anything still queued is discarded; calls made after this are queued again for the next
     * bindService.
     */
    public void unbindService() {
        this.service = null;
        this.pendingActions.clear();
    }

    public void cleanUp() {
        if (service != null) {
            try {
                this.service.cleanUp(callbackStub);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        } else {
            this.pendingActions.add(new RemoveViewRunnable(this));
        }
    }

    protected void dispatchDraw(Canvas canvas) {
        if (this.surfaceDrawn) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

    }

    /**
     * Does not call super.draw, so no background or children are painted; the view either clears
     * its canvas with PorterDuff CLEAR or leaves it untouched.
     */
    public void draw(Canvas canvas) {
        if (this.surfaceDrawn) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }

    }

    /**
     * Returns 0 when unbound or when the remote call throws.
     */
    public long getUnlockDelay() {
        long val = 0L;
        if (service != null) {
            try {
                val = service.getUnlockDelay(callbackStub);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }

        return val;
    }

    public void handleDestroyed() {
        if (service == null) {
            this.pendingActions.add(new DestroyTask(this));
        } else {
            try {
                this.service.handleDestroyed(callbackStub);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }

    /**
     * Reports the event as handled even when unbound and the event goes nowhere.
     */
    public boolean handleHoverEvent(MotionEvent event) {
        if (this.service != null) {
            try {
                this.service.handleHoverEvent(callbackStub, event);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
        return true;
    }

    /**
     * Like handleHoverEvent, returns true whether or not the event reached the service.
     */
    public boolean handleTouchEvent(View view, MotionEvent event) {
        if (service != null) {
            try {
                this.service.handleTouchEvent(callbackStub, event);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }

        return true;
    }

    public void handleUnlock(View view, MotionEvent event) {
        if (service == null) {
            this.pendingActions.add(new TouchEventRunnable(this, event));
        } else {
            try {
                this.service.handleUnlock(this.callbackStub, event);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }

    /**
     * Sends the window token and the bounds read at this moment, e.g. a view at left 0, top 40
     * sized 1080x200 sends 0, 40, 1080, 200.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (service == null) {
            this.pendingActions.add(new AddViewRunnable(this));
        } else {
            try {
                this.service.addToDisplay(callbackStub, getWindowToken(), getLeft(), getTop(), getWidth(), getHeight());
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }

    /**
     * Removal is forwarded before super.onDetachedFromWindow runs.
     */
    protected void onDetachedFromWindow() {
        if (service == null) {
            this.pendingActions.add(new StopUnlockRunnable(this));
        } else {
            try {
                this.service.removeFromDisplay(callbackStub);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
        super.onDetachedFromWindow();
    }

    public void reset() {
        if (service == null) {
            this.pendingActions.add(new ResetViewRunnable(this));
        } else {
            try {
                this.service.reset(callbackStub);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }

    public void screenTurnedOn() {
        if (service == null) {
            this.pendingActions.add(new ShowViewRunnable(this));
        } else {
            try {
                this.service.screenTurnedOn(callbackStub);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }

    public void show() {
        if (service == null) {
            this.pendingActions.add(new DismissViewRunnable(this));
        } else {
            try {
                this.service.show(this.callbackStub);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }

    /**
     * The queued task keeps this delay and the same Rect reference for replay.
     */
    public void showUnlockAffordance(long delay, Rect bounds) {
        if (service == null) {
            this.pendingActions.add(new ShowAffordanceTask(this, delay, bounds));
        } else {
            try {
                this.service.showUnlockAffordance(this.callbackStub, delay, bounds);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }

    public void update(Bitmap bitmap) {
        if (service == null) {
            this.pendingActions.add(new UpdateBitmapTask(this, bitmap));
        } else {
            try {
                this.service.update(this.callbackStub, bitmap);
            } catch (RemoteException exception) {
                Log.w(TAG, Log.getStackTraceString(exception));
            }
        }
    }
}
