/*
 * Renders one bottom navigation tab from a BottomNavigationEntity: an icon, an optional text label
 * and a badge, all inflated from a layout on construction. Callers set the text colors, then the
 * entity, which draws the unselected state. Later setSelected calls redraw the icon, label color
 * and badge. The entity is read at render time, so changes to it show only on the next render.
 */
package com.elreren.app.view.bottomnavigationbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreren.app.R;

class BottomNavigationItemView extends FrameLayout {
    private TextView mBadgeView;
    private BottomNavigationEntity mBottomNavigationEntity;
    private ImageView mItemIcon;
    private TextView mItemText;
    /**
     * Color ints, not resource ids; both are 0 (fully transparent) until set and are read only
     * while rendering, so set them before the entity.
     */
    private int mTextSelectedColor;
    private int mTextUnSelectedColor;

    public BottomNavigationItemView(Context context) {
        this(context, null);
    }

    public BottomNavigationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the item layout with this view as parent, so the ids looked up below must exist
        // in that layout.
        View.inflate(getContext(), R.layout.bnb_item, this);
        mItemIcon = (ImageView) findViewById(R.id.bnb_item_icon);
        mItemText = (TextView) findViewById(R.id.bnb_item_text);
        mBadgeView = (TextView) findViewById(R.id.tv_badge);
    }

    private void renderBadge() {
        // Requires an entity whose badge flag is non-null, since the flag is unboxed here with no
        // guard.
        if (mBottomNavigationEntity.getBadgeShow()) {
            mBadgeView.setVisibility(VISIBLE);
        } else {
            mBadgeView.setVisibility(GONE);
        }
    }

    private void renderItemIcon(boolean selected) {
        if ((this.mItemIcon != null) && (this.mBottomNavigationEntity != null)) {
            if (selected) {
                this.mItemIcon.setImageResource(this.mBottomNavigationEntity.getSelectedIcon());
            } else {
                this.mItemIcon.setImageResource(this.mBottomNavigationEntity.getUnSelectIcon());
            }
        }
    }

    private void renderItemText(boolean selected) {
        if ((this.mItemText != null) && (this.mBottomNavigationEntity != null)) {
            String text = this.mBottomNavigationEntity.getText();
            // A null or empty label hides the text view, giving an icon-only tab; the text color
            // is then left untouched.
            if (TextUtils.isEmpty(text)) {
                this.mItemText.setVisibility(GONE);
                return;
            }
            this.mItemText.setText(text);
            this.mItemText.setVisibility(VISIBLE);
            if (selected) {
                this.mItemText.setTextColor(this.mTextSelectedColor);
                return;
            }
            this.mItemText.setTextColor(this.mTextUnSelectedColor);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Setting an entity always draws the unselected look, even if this view is currently selected.
     */
    public void setBottomNavigationEntity(BottomNavigationEntity entity) {
        this.mBottomNavigationEntity = entity;
        setDefaultState();
    }

    public void setDefaultState() {
        renderItemText(false);
        renderItemIcon(false);
        renderBadge();
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls View.setSelected first, so isSelected and the view's drawable state match the new
        // rendering.
        super.setSelected(selected);
        renderItemText(selected);
        renderItemIcon(selected);
        renderBadge();
    }

    public void setTextSelectedColor(int color) {
        this.mTextSelectedColor = color;
    }

    public void setTextUnSelectedColor(int color) {
        this.mTextUnSelectedColor = color;
    }
}
