package com.eltenia.bubbles;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.MotionEvent;

/**
 * Runs every request posted by RemoteUnlockViewBinder on this handler's looper, so views in
 * service.mWindowViews are created and changed on that one thread.
 */
class UnlockServiceHandler extends Handler {
    
    final KeyguardUnlockService service;
    
    UnlockServiceHandler(KeyguardUnlockService service) {
        this.service = service;
    }
    
    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        IBinder callback;
        // Only message 1002 carries two binders, packed in a BinderPair; every other message
        // carries the callback binder alone in msg.obj.
        if (msg.what == 1002) {
            callback = (IBinder) ((BinderPair) msg.obj).first;
        } else {
            callback = (IBinder) msg.obj;
        }
        
        switch (msg.what) {
            case 1000:
                String className = b.getString("className");
                try {
                    // Linking to the client's death lets BinderDeathWatcher remove the view if the
                    // client's process dies. A RemoteException means the process is already gone;
                    // the view is created anyway.
                    callback.linkToDeath(new BinderDeathWatcher(service, callback), 0);
                } catch (RemoteException e) {}
                AttachableFrameLayout view = service.createCustomView(className);
                // The callback keeps the same binder and queries it as a RemoteLockscreenCallback.
                view.setCallback(new UnlockStateCallback(this, callback));
                service.mWindowViews.put(callback, view);
                break;
            case 1001:
                // removeWindowView runs while the callback is still in the map; the entry is removed only
                // afterwards.
                service.removeWindowView(callback);
                service.mWindowViews.remove(callback);
                break;
            case 1002:
                IBinder token = (IBinder) ((BinderPair) msg.obj).second;
                service.addWindowView(callback, b, token);
                break;
            case 1003:
                service.removeWindowView(callback);
                break;
            case 1004:
                Bitmap bitmap = b.getParcelable("bmp");
                service.mWindowViews.get(callback).update(bitmap);
                break;
            case 1005:
                service.mWindowViews.get(callback).show();
                break;
            case 1006:
                Rect rect = b.getParcelable("rect");
                // msg.arg1 holds the delay that RemoteUnlockViewBinder narrowed from long to int.
                service.mWindowViews.get(callback).showUnlockAffordance(msg.arg1, rect);
                break;
            case 1007:
                service.mWindowViews.get(callback).screenTurnedOn();
                break;
            case 1008:
                MotionEvent event = b.getParcelable("event");
                // Only the event is forwarded; the first argument is always null here.
                service.mWindowViews.get(callback).handleUnlock(null, event);
                break;
            case 1009:
                MotionEvent event2 = b.getParcelable("event");
                service.mWindowViews.get(callback).handleTouchEvent(null, event2);
                break;
            case 1010:
                MotionEvent event3 = b.getParcelable("event");
                service.mWindowViews.get(callback).handleHoverEvent(event3);
                break;
            case 1011:
                service.mWindowViews.get(callback).handleDestroyed();
                break;
            case 1012:
                service.mWindowViews.get(callback).cleanUp();
                break;
            case 1013:
                service.mWindowViews.get(callback).reset();
                break;
            default:
                break;
        }
    }
}
