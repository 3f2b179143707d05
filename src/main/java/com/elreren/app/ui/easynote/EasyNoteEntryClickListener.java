/*
 * Binds one list entry and its position to a click, so tapping the view opens
 * EasyNoteListAdapter's menu for that entity.
 */
package com.elreren.app.ui.easynote;

import android.view.View;

import com.elreren.app.http.entity.EasyNoteEntity;

public final class EasyNoteEntryClickListener implements View.OnClickListener {

    public final EasyNoteListAdapter adapter;
    public final EasyNoteEntity entity;
    /**
     * The position captured when the listener is built, passed unchanged to showMenu.
     */
    public final int position;

    public EasyNoteEntryClickListener(EasyNoteListAdapter adapter, EasyNoteEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        EasyNoteListAdapter.showMenu(entity, adapter, position, view);
    }
}
