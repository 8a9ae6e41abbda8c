package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/** A tappable link in a text: a tap goes to the listener with the text view. */
public final class LinkClickSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final TextView textView;

    public LinkClickSpan(View.OnClickListener listener, TextView textView) {
        this.listener = listener;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(textView);
    }

    /** The link's colour and underline come from the spans set beside it. */
    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
