/*
 * Binds the activity_invite layout, a LinearLayout holding eleven views: four TextViews, two
 * AspectRatioTextViews, a GridLayout, an EditText, a LinearLayout and two RecyclerViews. Both
 * inflate overloads delegate to bind, which resolves each child by id in the order the fields are
 * declared. It returns a binding only when all eleven are found; the first absent id stops the
 * search and is reported in a NullPointerException. The fields are final, so the references stay
 * fixed for the binding's lifetime, and getRoot gives the LinearLayout to use as content.
 */
package com.elreren.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elreren.app.R;
import com.elreren.app.view.aspectratio.AspectRatioTextView;


public final class ActivityInviteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btn;

    @NonNull
    public final AspectRatioTextView btnWx;

    @NonNull
    public final AspectRatioTextView btnXhs;

    @NonNull
    public final TextView dependCount;

    @NonNull
    public final TextView dependEmpty;

    @NonNull
    public final GridLayout dependGrid;

    @NonNull
    public final EditText editText;

    @NonNull
    public final LinearLayout inviteCodeView;

    @NonNull
    public final RecyclerView rvRights1;

    @NonNull
    public final RecyclerView rvRights2;

    @NonNull
    public final TextView tvInviteCode;

    /**
     * Takes the root plus one view per child in declaration order. bind must pass them in that
     * same order: several parameters share a type, so a swap would still compile.
     */
    private ActivityInviteBinding(@NonNull LinearLayout rootView, @NonNull TextView btn,
            @NonNull AspectRatioTextView btnWx, @NonNull AspectRatioTextView btnXhs,
            @NonNull TextView dependCount, @NonNull TextView dependEmpty,
            @NonNull GridLayout dependGrid, @NonNull EditText editText,
            @NonNull LinearLayout inviteCodeView, @NonNull RecyclerView rvRights1,
            @NonNull RecyclerView rvRights2, @NonNull TextView tvInviteCode) {
        this.rootView = rootView;
        this.btn = btn;
        this.btnWx = btnWx;
        this.btnXhs = btnXhs;
        this.dependCount = dependCount;
        this.dependEmpty = dependEmpty;
        this.dependGrid = dependGrid;
        this.editText = editText;
        this.inviteCodeView = inviteCodeView;
        this.rvRights1 = rvRights1;
        this.rvRights2 = rvRights2;
        this.tvInviteCode = tvInviteCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, so there are no container layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the returned View is the layout root rather than the
        // parent. The root is added to the parent below only when asked, and the parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.activity_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInviteBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With eleven lookups, the id reported is the earliest missing one in this sequence. If
        // depend_grid and tv_invite_code are both absent, the search stops at depend_grid and the
        // message names it.
        missingId: {
            id = R.id.btn;
            TextView btn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.btn_wx;
            AspectRatioTextView btnWx = (AspectRatioTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnWx == null) {
                break missingId;
            }

            id = R.id.btn_xhs;
            AspectRatioTextView btnXhs = (AspectRatioTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnXhs == null) {
                break missingId;
            }

            id = R.id.depend_count;
            TextView dependCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dependCount == null) {
                break missingId;
            }

            id = R.id.depend_empty;
            TextView dependEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dependEmpty == null) {
                break missingId;
            }

            id = R.id.depend_grid;
            GridLayout dependGrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
            if (dependGrid == null) {
                break missingId;
            }

            // R.id.editText is also used by another layout in this package. The lookup stays
            // within rootView, so it matches only this layout's view.
            id = R.id.editText;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.invite_code_view;
            LinearLayout inviteCodeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeView == null) {
                break missingId;
            }

            id = R.id.rv_rights_1;
            RecyclerView rvRights1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRights1 == null) {
                break missingId;
            }

            id = R.id.rv_rights_2;
            RecyclerView rvRights2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRights2 == null) {
                break missingId;
            }

            id = R.id.tv_invite_code;
            TextView tvInviteCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInviteCode == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view. A root that is not a
            // LinearLayout fails this cast with ClassCastException.
            return new ActivityInviteBinding((LinearLayout) rootView, btn, btnWx, btnXhs,
                    dependCount, dependEmpty, dependGrid, editText, inviteCodeView, rvRights1,
                    rvRights2, tvInviteCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
