/*
 * Fans out clean-progress events to registered listeners, each on the thread of its own Looper. A
 * caller registers a listener with an optional Handler, and the dispatcher wraps it in a
 * CallbackHandler bound to that Handler's Looper and keeps the wrapper in a list. When the
 * dispatcher itself receives onStart, onProgressUpdate or onFinish, it walks the list and posts
 * one message per listener, so listener code runs later on its own thread rather than inside the
 * caller's call. Registration, removal and dispatch all synchronize on the dispatcher, so the list
 * does not change during a walk.
 */
package com.qihoo.cleandroid.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CallbackDispatcher implements IClear.ICallbackClear {
   private static final String TAG = CallbackDispatcher.class.getSimpleName();
   /**
    * Holds wrappers, not the listeners themselves; matching a listener means comparing against
    * each wrapper's callback field.
    */
   private List<CallbackDispatcher.CallbackHandler> callbacks = new ArrayList(2);

   public void addCallback(IClear.ICallbackClear callback, Handler handler) {
      synchronized(this) {
         if(callback != null && !CallbackDispatcher.this.callbacks.contains(callback)) {
            CallbackDispatcher.this.attachCallback(callback, handler);
         }

      }
   }

   public void removeCallback(IClear.ICallbackClear callback) {
      synchronized(this) {
         CallbackDispatcher.this.detachCallback(callback);
      }
   }

   /**
    * Removes the first wrapper whose callback is the very same object (reference equality). A
    * listener that is not registered is ignored, and a null listener throws
    * IllegalArgumentException, which also reaches removeCallback callers.
    */
   private void detachCallback(IClear.ICallbackClear callback) {
      if(callback == null)
      {
         throw new IllegalArgumentException("Callback cannot be null");
      }
      else
      {
         int count = callbacks.size();

         for(int i = 0; i < count; ++i) {
            CallbackHandler h = (CallbackHandler)callbacks.get(i);
            if(h.callback == callback) {
               callbacks.remove(i);
               // Stopping right after the removal keeps the loop from indexing past the shrunken
               // list with the old count.
               break;
            }
         }

      }
   }

   private void attachCallback(IClear.ICallbackClear callback, Handler handler) {
      // Dropping any existing wrapper first means registering a listener again replaces its
      // delivery thread instead of adding a second wrapper, so the listener gets each event once.
      detachCallback(callback);
      // With no Handler given, new Handler() binds to the calling thread's Looper, so this path
      // needs a thread that has one, such as the main thread; Android throws otherwise.
      if(handler == null) {
         handler = new Handler();
      }

      CallbackDispatcher.CallbackHandler h = new CallbackDispatcher.CallbackHandler(((Handler)handler).getLooper(), callback);
      callbacks.add(h);
   }

   /**
    * Each listener gets a posted message rather than a direct call, so a listener that calls
    * removeCallback from its handler cannot change the list while this loop walks it.
    */
   @Override
   public void onStart() {
      synchronized(this) {
         Iterator iterator = CallbackDispatcher.this.callbacks.iterator();

         while(iterator.hasNext()) {
            CallbackDispatcher.CallbackHandler h = (CallbackDispatcher.CallbackHandler)iterator.next();
            h.notifyStart();
         }

      }
   }

   @Override
   public void onProgressUpdate(int progress, int total, TrashInfo item) {
      synchronized(this) {
         Iterator iterator = CallbackDispatcher.this.callbacks.iterator();

         while(iterator.hasNext()) {
            CallbackDispatcher.CallbackHandler h = (CallbackDispatcher.CallbackHandler)iterator.next();
            h.notifyProgress(progress, total, item);
         }

      }
   }

   @Override
   public void onFinish(boolean isCancelled) {
      synchronized(this) {
         Iterator iterator = CallbackDispatcher.this.callbacks.iterator();

         while(iterator.hasNext()) {
            CallbackDispatcher.CallbackHandler h = (CallbackDispatcher.CallbackHandler)iterator.next();
            h.notifyFinish(isCancelled);
         }

      }
   }

   /**
    * Binds one listener to one Looper and turns each event into a Message, so the listener method
    * runs on that Looper's thread. The what codes 1, 2 and 4 match MSG_STARTED, MSG_PROGRESS and
    * MSG_FINISHED.
    */
   private static class CallbackHandler extends Handler {
      private static final int MSG_STARTED = 1;
      private static final int MSG_PROGRESS = 2;
      private static final int MSG_FINISHED = 4;
      private IClear.ICallbackClear callback;

      CallbackHandler(Looper looper, IClear.ICallbackClear callback) {
         super(looper);
         this.callback = callback;
      }

      @Override
      public void handleMessage(Message msg) {
         this.deliverMessage(msg);
      }

      /**
       * Maps the message code back to a listener call and reports whether the code was known;
       * handleMessage ignores that result, so an unknown code is simply dropped.
       */
      boolean deliverMessage(Message msg) {
         if(callback == null) {
            return true;
         }
         else {
            switch(msg.what) {
               case 1:
                  callback.onStart();
                  break;
               case 2:
                  // Progress needs three values, more than arg1 and arg2 can carry, so they travel
                  // together as a ProgressPayload in obj.
                  CallbackDispatcher.CallbackHandler.ProgressPayload payload = (CallbackDispatcher.CallbackHandler.ProgressPayload)msg.obj;
                  callback.onProgressUpdate(payload.current, payload.total, payload.trashInfo);
                  break;
               case 4:
                  callback.onFinish(msg.arg1 == 1);
                  break;
               default:
                  return false;
            }

            return true;
         }
      }

      void notifyStart() {
         this.obtainMessage(1).sendToTarget();
      }

      /**
       * Example: notifyProgress(3, 10, item) queues what 2 with payload {3, 10, item}, and
       * deliverMessage later calls onProgressUpdate(3, 10, item) on this handler's Looper thread.
       */
      void notifyProgress(int progress, int total, TrashInfo item) {
         CallbackDispatcher.CallbackHandler.ProgressPayload payload = new CallbackDispatcher.CallbackHandler.ProgressPayload();
         payload.current = progress;
         payload.total = total;
         payload.trashInfo = item;
         this.obtainMessage(2, payload).sendToTarget();
      }

      void notifyFinish(boolean isCancelled) {
         // The flag travels in arg1, which deliverMessage reads
         this.obtainMessage(4, isCancelled?1:0, 0).sendToTarget();
      }

      private static class ProgressPayload {
         int current;
         int total;
         TrashInfo trashInfo;

         private ProgressPayload() {
         }
      }
   }
}
