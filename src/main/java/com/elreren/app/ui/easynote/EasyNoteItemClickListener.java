/*
 * Routes item clicks from two lists to a static handler chosen by mode; target and adapter are
 * untyped so the same class serves both.
 */
package com.elreren.app.ui.easynote;

import android.view.View;

import com.elreren.app.http.entity.EasyNoteEntity;
import com.elreren.app.view.banner.adapter.BannerAdapter;

// Item click listener that forwards to the handler selected by mode.
public final class EasyNoteItemClickListener implements View.OnClickListener {

    public final Object target;
    public final int position;
    public final int mode;
    public final Object adapter;

    /**
     * Arguments go target, adapter, position, mode. For mode 0 target is the EasyNoteEntity and
     * adapter the EasyNoteListAdapter; for any other mode target is the BannerAdapter and adapter
     * is passed on uncast.
     */
    public EasyNoteItemClickListener(Object target, Object adapter, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EasyNoteListAdapter.toggleExpand((EasyNoteEntity) target, (EasyNoteListAdapter) adapter, position, view);
                break;
            default:
                BannerAdapter.handleItemClick((BannerAdapter) target, adapter, position, view);
                break;
        }
    }
}
