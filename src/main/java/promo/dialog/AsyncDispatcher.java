/*
 * Runnable that does one of five jobs picked by kind, and casts its three Object fields to
 * whatever that job needs. Kind 0 loads promo XML, first from the cache directory and then from
 * the network. Kind 1 runs a callable and chains a callback on its result, kinds 2 and 3 deliver
 * an HTTP outcome to a callback, and any other kind starts an emoji font load. A field of the
 * wrong type for the chosen kind throws ClassCastException when run() executes, unless the cast
 * sits inside a try block.
 */
package promo.dialog;

import android.app.Application;

import androidx.recyclerview.widget.z_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import async.TaskCompletion;
import async.TaskResult;
import callback.TaskCallback;
import config.PromoConfig;
import app.dispatch.CoordinateFormatter;
import emoji.EmojiInitTask;
import emojifont.EmojiFontProvider;
import emojifont.EmojiFontRequester;
import emojifont.EmojiLoaderCallback;
import fonts.EmojiProviderLookup;
import http.HttpCall;
import http.HttpCallback;
import http.TextTipBinding;
import parser.XmlGiftParser;

public final class AsyncDispatcher implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public AsyncDispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 0: first is the cache directory path, second is the Application and third is
            // the listener for gift results.
            case 0x0:
                String cacheTarget = (String) first;
                Application application = (Application) second;
                // The cached files are parsed only while the fallback host has not been tried.
                // They are read in gift, dialog, EQ order, and the first failure, such as a
                // missing file, skips the rest and is only printed.
                if (!PromoConfig.fallbackRequested) {
                    try {
                        InputStream inputStream = new FileInputStream(new File(cacheTarget + "/gift.xml"));
                        XmlGiftParser parser = new XmlGiftParser(application.getApplicationContext(), 1, 1);
                        PromoConfig.gifts = parser.parse(inputStream);
                        inputStream.close();
                        inputStream = new FileInputStream(new File(cacheTarget + "/dialog.xml"));
                        XmlGiftParser parser1 = new XmlGiftParser(application.getApplicationContext(), 0, 1);
                        PromoConfig.dialogs = parser1.parse(inputStream);
                        inputStream.close();
                        inputStream = new FileInputStream(new File(cacheTarget + "/EQ.xml"));
                        XmlGiftParser parser2 = new XmlGiftParser(application.getApplicationContext(), 2, 1);
                        parser2.parse(inputStream);
                        inputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The three network loads start whether or not the cache parse worked. The dialog
                // result goes to a handler with kind 0, which stores it, and the EQ result goes to
                // one with kind 1, which ignores it.
                GiftLoadTask giftTask = new GiftLoadTask(application, cacheTarget, (PromoResultListener) third);
                DialogLoaderTask dialogTask = new DialogLoaderTask(application, cacheTarget, "/dialog.xml", 0, new DialogResultHandler(0));
                DialogLoaderTask eqTask = new DialogLoaderTask(application, cacheTarget, "/EQ.xml", 2, new DialogResultHandler(1));
                // Each task gets its own new cached thread pool, so the three loads run in
                // parallel.
                giftTask.executeOnExecutor(Executors.newCachedThreadPool(), PromoConfig.baseUrl.concat("null"));
                dialogTask.executeOnExecutor(Executors.newCachedThreadPool(),
                        new String[]{PromoConfig.baseUrl.concat("V3/DialogApp.xml")});
                eqTask.executeOnExecutor(Executors.newCachedThreadPool(),
                        new String[]{PromoConfig.baseUrl.concat("V3/EQ.xml")});
                break;
            case 0x1:
                Callable call = (Callable) first;
                Executor exec = (Executor) second;
                TaskCompletion completion = (TaskCompletion) third;
                // Kind 1: a throw from call(), or a result that is not a TaskResult, goes to the
                // completion's target as a failure instead of escaping run().
                try {
                    ((TaskResult) call.call()).addCallback(exec, new TaskCallback(2, completion));
                } catch (Exception ex) {
                    completion.target.fail(ex);
                }
                break;
            case 0x2:
                HttpCall call2 = (HttpCall) ((TextTipBinding) first).call;
                // Kind 2: a canceled call is reported as an IOException failure even though a
                // response (third) arrived; otherwise that response is passed to onResponse.
                if (call2.task.isCanceled()) {
                    ((HttpCallback) second).onFailure(call2, new IOException("Canceled"));
                } else {
                    ((HttpCallback) second).onResponse(call2, (TextTipBinding) third);
                }
                break;
            case 0x3:
                // Kind 3: third is the error to report for the call.
                call2 = (HttpCall) ((TextTipBinding) first).call;
                ((HttpCallback) second).onFailure(call2, (Throwable) third);
                break;
            default:
                EmojiInitTask task = (EmojiInitTask) first;
                CoordinateFormatter loaderCallback = (CoordinateFormatter) second;
                ThreadPoolExecutor exec2 = (ThreadPoolExecutor) third;
                try {
                    // Any other kind: a null lookup is turned into an exception so it takes the
                    // same path as other errors, which is reporting through the callback and
                    // shutting the executor down.
                    z_2 fontConfig = EmojiProviderLookup.find(task.request);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiFontProvider provider = (EmojiFontProvider) ((EmojiFontRequester) fontConfig.b);
                    // The provider's executor is replaced with the one passed in as third, under
                    // the provider's own lock, before request() is called.
                    synchronized (provider.lock) {
                        provider.executor = exec2;
                    }
                    ((EmojiFontRequester) fontConfig.b).request(new EmojiLoaderCallback(loaderCallback, exec2));
                } catch (Throwable ex) {
                    loaderCallback.reportError(ex);
                    exec2.shutdown();
                }
        }
    }
}
