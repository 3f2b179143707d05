/*
 * Binds the dialog_vip_manager_rule layout: inflate builds the view tree and bind resolves a close
 * icon and five rule TextViews by ID into public final fields, storing the LinearLayout root for
 * getRoot. A caller sets the text of tvRule1 through tvRule5 and closes the dialog from
 * dialogCloseIcon. The layout must contain all six IDs, because bind throws on the first one that
 * is missing.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreren.app.R;


import androidx.viewbinding.ViewBinding;

public final class DialogVipManagerRuleBinding implements ViewBinding {
    public final ImageView dialogCloseIcon;
    private final LinearLayout rootView;
    /**
     * The five rule fields are separate views with fixed IDs rather than a list, so changing how
     * many rules are shown means changing the layout, the fields, the constructor and bind
     * together.
     */
    public final TextView tvRule1;
    public final TextView tvRule2;
    public final TextView tvRule3;
    public final TextView tvRule4;
    public final TextView tvRule5;

    private DialogVipManagerRuleBinding(LinearLayout rootView, ImageView dialogCloseIcon, TextView tvRule1, TextView tvRule2, TextView tvRule3, TextView tvRule4, TextView tvRule5) {
        this.rootView = rootView;
        this.dialogCloseIcon = dialogCloseIcon;
        this.tvRule1 = tvRule1;
        this.tvRule2 = tvRule2;
        this.tvRule3 = tvRule3;
        this.tvRule4 = tvRule4;
        this.tvRule5 = tvRule5;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogVipManagerRuleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches the view itself; when z is true it is added afterwards with
     * addView, so viewGroup must be non-null in that case.
     */
    public static DialogVipManagerRuleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.dialog_vip_manager_rule, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * i is set before each lookup so the error names the first absent view. For example, if
     * tv_rule1 through tv_rule3 are found but tv_rule4 is not, i is R.id.tv_rule4, tv_rule5 is
     * never looked up, and the thrown message ends with the tv_rule4 resource name.
     */
    public static DialogVipManagerRuleBinding bind(View view) {
        int i = R.id.dialog_close_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dialog_close_icon);
        if (imageView != null) {
            i = R.id.tv_rule1;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rule1);
            if (textView != null) {
                i = R.id.tv_rule2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rule2);
                if (textView2 != null) {
                    i = R.id.tv_rule3;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rule3);
                    if (textView3 != null) {
                        i = R.id.tv_rule4;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rule4);
                        if (textView4 != null) {
                            i = R.id.tv_rule5;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_rule5);
                            if (textView5 != null) {
                                // The five rule TextViews are passed in ID order here, and the
                                // constructor assigns them positionally, so this order is what
                                // maps tv_rule1 to tvRule1 and so on.
                                return new DialogVipManagerRuleBinding((LinearLayout) view, imageView, textView, textView2, textView3, textView4, textView5);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
