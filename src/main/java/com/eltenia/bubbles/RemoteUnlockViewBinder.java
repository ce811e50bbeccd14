/*
 * Turns each unlock-view call unpacked by RemoteUnlockViewStub into a message for
 * service.mHandler, where UnlockServiceHandler finds the client's view in mWindowViews by the
 * callback binder and acts on it. Arguments ride in the Bundle under keys such as "rect", "bmp",
 * "event" and "className", which the handler reads back by the same names, so a key must change on
 * both sides together. Messages are handled in the order they reach the queue, and create must be
 * handled before any other message for its callback, because the other cases call methods on the
 * view it stores.
 */
package com.eltenia.bubbles;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Each incoming call posts a message to service.mHandler with the callback binder in msg.obj, so the
 * work runs on the handler thread. Only getUnlockDelay answers directly, on the binder thread.
 */
class RemoteUnlockViewBinder extends RemoteUnlockViewStub {
    
    /**
     * Shared with UnlockServiceHandler; its mHandler and mWindowViews are the only state these
     * methods use.
     */
    final KeyguardUnlockService service;
    
    RemoteUnlockViewBinder(KeyguardUnlockService service) {
        this.service = service;
    }

    /**
     * Message 1012 makes the handler call cleanUp() on the callback's view; no Bundle key is read
     * for it.
     */
    @Override
    public void cleanUp(IBinder callback) {
        Log.i(KeyguardUnlockService.TAG, this + "---cleanUp");
        Bundle b = new Bundle();
        Message msg = service.mHandler.obtainMessage(1012);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * A null bounds, which the stub produces from a 0 flag, is stored under "rect" as null and
     * reaches the view's showUnlockAffordance unchanged.
     */
    @Override
    public void showUnlockAffordance(IBinder callback, long delay, Rect bounds) {
        Log.i(KeyguardUnlockService.TAG, this + "---showUnlockAffordance");
        Bundle b = new Bundle();
        b.putParcelable("rect", bounds);
        // delay becomes arg1 by a cast to int, which keeps only the low 32 bits: 4294967396L
        // arrives as 100.
        Message msg = service.mHandler.obtainMessage(1006, (int) delay, 0);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Message 1004 hands the bitmap, possibly null, to the view's update.
     */
    @Override
    public void update(IBinder callback, Bitmap bitmap) {
        Log.i(KeyguardUnlockService.TAG, this + "---update");
        Bundle b = new Bundle();
        b.putParcelable("bmp", bitmap);
        Message msg = service.mHandler.obtainMessage(1004);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * msg.obj holds one object, so the callback and the window token are packed into a BinderPair;
     * the handler keys mWindowViews by first and passes second, with the Bundle of x, y, width and
     * height, to service.addWindowView.
     */
    @Override
    public void addToDisplay(IBinder callback, IBinder token, int x, int y, int width, int height) {
        Log.i(KeyguardUnlockService.TAG, this + "---addToDisplay, width = " + width + ", height= " + height);
        Bundle b = new Bundle();
        b.putInt("x", x);
        b.putInt("y", y);
        b.putInt("width", width);
        b.putInt("height", height);
        Message msg = service.mHandler.obtainMessage(1002);
        msg.setData(b);
        BinderPair binder = new BinderPair(callback, token);
        msg.obj = binder;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Message 1010 passes the event to the view's handleHoverEvent.
     */
    @Override
    public void handleHoverEvent(IBinder callback, MotionEvent event) {
        Log.i(KeyguardUnlockService.TAG, this + "---handleHoverEvent");
        Bundle b = new Bundle();
        b.putParcelable("event", event);
        Message msg = service.mHandler.obtainMessage(1010);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Message 1000 links the callback to death, builds the view from className through
     * service.createCustomView and stores it in mWindowViews under the callback.
     */
    @Override
    public void create(IBinder callback, String className) {
        Log.i(KeyguardUnlockService.TAG, this + "---create, className = " + className);
        Bundle b = new Bundle();
        b.putString("className", className);
        Message msg = service.mHandler.obtainMessage(1000);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    @Override
    public long getUnlockDelay(IBinder callback) {
        Log.i(KeyguardUnlockService.TAG, this + "---getUnlockDelay");
        // The caller is blocked waiting for the long, so this reads mWindowViews on the binder
        // thread instead of going through the handler. With no view for the callback yet or any
        // more, the delay is 0.
        AttachableFrameLayout view = service.mWindowViews.get(callback);
        return view == null ? 0L : view.getUnlockDelay();
    }

    /**
     * Message 1009 calls the view's handleTouchEvent with null as its first argument and the event
     * second.
     */
    @Override
    public void handleTouchEvent(IBinder callback, MotionEvent event) {
        Log.i(KeyguardUnlockService.TAG, this + "---handleTouchEvent");
        Bundle b = new Bundle();
        b.putParcelable("event", event);
        Message msg = service.mHandler.obtainMessage(1009);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Message 1013 calls reset() on the view; the map entry stays.
     */
    @Override
    public void reset(IBinder callback) {
        Log.i(KeyguardUnlockService.TAG, this + "---reset");
        Bundle b = new Bundle();
        Message msg = service.mHandler.obtainMessage(1013);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Message 1008 calls the view's handleUnlock with null and the event, the same shape as a
     * touch.
     */
    @Override
    public void handleUnlock(IBinder callback, MotionEvent event) {
        Log.i(KeyguardUnlockService.TAG, this + "---handleUnlock");
        Bundle b = new Bundle();
        b.putParcelable("event", event);
        Message msg = service.mHandler.obtainMessage(1008);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Message 1007 calls screenTurnedOn() on the view.
     */
    @Override
    public void screenTurnedOn(IBinder callback) {
        Log.i(KeyguardUnlockService.TAG, this + "---screenTurnedOn");
        Bundle b = new Bundle();
        Message msg = service.mHandler.obtainMessage(1007);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Message 1005 calls show() on the view.
     */
    @Override
    public void show(IBinder callback) {
        Log.i(KeyguardUnlockService.TAG, this + "---show");
        Bundle b = new Bundle();
        Message msg = service.mHandler.obtainMessage(1005);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Only forwards to the view's handleDestroyed through message 1011; the view stays in
     * mWindowViews until destroy runs.
     */
    @Override
    public void handleDestroyed(IBinder callback) {
        Log.i(KeyguardUnlockService.TAG, this + "---handleDestroyed");
        Bundle b = new Bundle();
        Message msg = service.mHandler.obtainMessage(1011);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * Because the map entry survives, later messages such as update or show still find this
     * callback's view.
     */
    @Override
    public void removeFromDisplay(IBinder callback) {
        Log.i(KeyguardUnlockService.TAG, this + "---removeFromDisplay");
        Bundle b = new Bundle();
        // Message 1003 runs removeWindowView but keeps the callback's map entry.
        Message msg = service.mHandler.obtainMessage(1003);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }

    /**
     * After message 1001 has run, the callback has no view, so getUnlockDelay answers 0 and a new
     * create is needed before the other calls.
     */
    @Override
    public void destroy(IBinder callback) {
        Log.i(KeyguardUnlockService.TAG, this + "---destroy");
        Bundle b = new Bundle();
        // Message 1001 runs removeWindowView and then removes the callback from mWindowViews.
        Message msg = service.mHandler.obtainMessage(1001);
        msg.setData(b);
        msg.obj = callback;
        service.mHandler.sendMessage(msg);
    }
}
