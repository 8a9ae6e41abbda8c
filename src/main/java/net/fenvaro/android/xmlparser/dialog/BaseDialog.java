package net.fenvaro.android.xmlparser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.ref.WeakReference;

/** A dialog around a content view that its Builder was given, set up as the Builder says. */
public class BaseDialog extends Dialog {
    public final View contentView;

    public BaseDialog(Builder builder, int themeResId) {
        super(builder.contextRef.get(), themeResId);
        contentView = builder.contentView;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCancelable(builder.cancelable);
        Window window = getWindow();
        window.setDimAmount(builder.dimAmount);
        if (builder.fullWidth) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Sets the click listener of the content's view with this id, where there is one. */
    public void setViewClickListener(int viewId, View.OnClickListener listener) {
        View view = contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {
        public final WeakReference<Context> contextRef;
        public final int themeResId;
        public View contentView;
        public float dimAmount = 0.5f;
        public boolean fullWidth;
        public boolean cancelable = true;

        public Builder(Context context, int themeResId) {
            this.contextRef = new WeakReference<>(context);
            this.themeResId = themeResId;
        }
    }
}
