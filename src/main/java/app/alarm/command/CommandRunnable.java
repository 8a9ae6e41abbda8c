/*
 * Drives a dispatcher's queue of pending intents in two steps, chosen by kind. Kind 0 copies the
 * head of dispatcher.pendingIntents into dispatcher.currentIntent and passes it to the command
 * handler under a wake lock. It then queues a kind 1 instance on the serial executor held by the
 * task executor. Any other kind removes that head, clears currentIntent, and either calls
 * processCommand again or, when no work remains, notifies the completed listener. Both steps touch
 * the queue under its own lock, and the dequeue step expects currentIntent to still be the head it
 * removes.
 */
package app.alarm.command;

import android.content.Intent;
import android.os.PowerManager;

import androidx.appcompat.app.p0_2;
import androidx.appcompat.app.p_2;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

import executor.SerialExecutor;

import logging.Logger;

import wakelock.WakeLocks;

import java.util.Objects;

public final class CommandRunnable implements Runnable {

    /**
     * Selects the step run() performs: 0 runs handleNextCommand, and every other value runs the
     * dequeue step.
     */
    public final int kind;

    /**
     * One dispatcher is shared by both kinds. It owns the queue, the current intent, the command
     * handler, the executors and the listener.
     */
    public final SystemAlarmDispatcher dispatcher;

    public CommandRunnable(SystemAlarmDispatcher systemAlarmDispatcher, int value) {
        this.kind = value;
        dispatcher = systemAlarmDispatcher;
    }

    // Hands the first queued intent to the command handler while a wake lock is held,
    // then schedules the dequeue step on the executor.
    private final void handleNextCommand() {
        synchronized (dispatcher.pendingIntents) {
            SystemAlarmDispatcher systemAlarmDispatcher = dispatcher;
            // Reading under the queue lock keeps the head from changing while it is copied. get(0)
            // expects at least one queued intent.
            systemAlarmDispatcher.currentIntent = (Intent) systemAlarmDispatcher.pendingIntents.get(0);
        }
        Intent intent = dispatcher.currentIntent;
        // With a null head, no wake lock is taken and no dequeue step is queued.
        if (intent != null) {
            String action = intent.getAction();
            // The start id falls back to 0 when the intent carries no KEY_START_ID extra.
            int startId = dispatcher.currentIntent.getIntExtra("KEY_START_ID", 0);
            Logger logger = Logger.get();
            int tag = SystemAlarmDispatcher.TAG;
            Objects.toString(dispatcher.currentIntent);
            logger.getClass();
            // The wake lock tag is the action followed by the start id in parentheses; an action
            // with start id 3 gives "<action> (3)".
            PowerManager.WakeLock wakeLock = WakeLocks.newWakeLock(dispatcher.context, action + " (" + startId + ")");
            try {
                Logger acquireLogger = Logger.get();
                wakeLock.toString();
                acquireLogger.getClass();
                // The lock is acquired before the handler runs, so the device stays awake for the
                // whole command.
                wakeLock.acquire();
                SystemAlarmDispatcher systemAlarmDispatcher = dispatcher;
                systemAlarmDispatcher.commandHandler.onHandleIntent(systemAlarmDispatcher.currentIntent, startId, systemAlarmDispatcher);
            } catch (Throwable th) {
                Logger errorLogger = Logger.get();
                int errorTag = SystemAlarmDispatcher.TAG;
                errorLogger.getClass();
            } finally {
                Logger releaseLogger = Logger.get();
                wakeLock.toString();
                releaseLogger.getClass();
                // The lock is released whether the handler returned or threw, and before the
                // dequeue step is queued.
                wakeLock.release();
                // Queues a kind 1 instance that later removes this head. currentIntent is left set
                // so that step can compare against it.
                SystemAlarmDispatcher systemAlarmDispatcher = dispatcher;
                ((SerialExecutor) ((p0_2) systemAlarmDispatcher.taskExecutor).y).execute(new CommandRunnable(systemAlarmDispatcher, 1));
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                SystemAlarmDispatcher systemAlarmDispatcher = dispatcher;
                systemAlarmDispatcher.getClass();
                Logger.get().getClass();
                SystemAlarmDispatcher.assertMainThread();
                // The whole dequeue runs under the queue lock, so the removal, the check and the
                // decision to continue all see one state.
                synchronized (systemAlarmDispatcher.pendingIntents) {
                    try {
                        Intent currentIntent = systemAlarmDispatcher.currentIntent;
                        if (currentIntent != null) {
                            Logger logger = Logger.get();
                            Objects.toString(systemAlarmDispatcher.currentIntent);
                            logger.getClass();
                            // The head is removed first and then compared with currentIntent. A
                            // mismatch throws IllegalStateException after the removal has already
                            // happened.
                            if (!((Intent) systemAlarmDispatcher.pendingIntents.remove(0)).equals(systemAlarmDispatcher.currentIntent)) {
                                throw new IllegalStateException("Dequeue-d command is not the first.");
                            }
                            systemAlarmDispatcher.currentIntent = null;
                        }
                        p_2 processor = (p_2) ((p0_2) systemAlarmDispatcher.taskExecutor).w;
                        // Work remains if the handler still has commands, the queue is not empty,
                        // or processor.b() is true. processCommand is called only for a non-empty
                        // queue; the other two cases just return.
                        if (systemAlarmDispatcher.commandHandler.hasPendingCommands() || !systemAlarmDispatcher.pendingIntents.isEmpty() || processor.b()) {
                            if (!systemAlarmDispatcher.pendingIntents.isEmpty()) {
                                systemAlarmDispatcher.processCommand();
                            }
                            return;
                        }
                        Logger.get().getClass();
                        // This is reached only when no work remains. The listener, if set, is told
                        // through b(); without one the step simply ends.
                        CommandsCompletedListener listener = systemAlarmDispatcher.completedListener;
                        if (listener != null) {
                            ((SystemAlarmService) listener).b();
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
            case 0:
                handleNextCommand();
                return;
        }
    }
}
