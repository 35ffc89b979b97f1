/*
 * Base for views that build themselves from a layout: the constructor inflates getLayoutId()
 * straight into the given parent, so subclasses look up their views through that parent.
 */
package app.bet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseInflateView {

    public Context context;

    public LayoutInflater inflater;

    public BaseInflateView(Context context, ViewGroup parent, String type) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        // getLayoutId runs inside this constructor, before any subclass field initializers, so an
        // override must not depend on subclass fields.
        inflater.inflate(getLayoutId(), parent);
    }

    public abstract int getLayoutId();


}
