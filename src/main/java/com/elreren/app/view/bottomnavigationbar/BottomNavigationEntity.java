/*
 * Holds the display data for one bottom navigation tab: an optional label, drawable resource ids
 * for the unselected and selected states, and a badge flag. BottomNavigationItemView reads these
 * values each time it renders a tab.
 */
package com.elreren.app.view.bottomnavigationbar;

public class BottomNavigationEntity {
    /**
     * Stays null when an icon-only constructor is used; the item view then hides its label.
     */
    private String text;
    /**
     * Drawable resource ids, passed straight to ImageView.setImageResource by the item view.
     */
    private int unSelectIcon;
    private int selectedIcon;
    /**
     * Boxed Boolean that defaults to false; it must not be set to null, because the item view
     * unboxes it in an if test when rendering the badge.
     */
    private Boolean badgeShow = false;


    public BottomNavigationEntity(String text, int unSelectIcon, int selectedIcon) {
        this.text = text;
        this.unSelectIcon = unSelectIcon;
        this.selectedIcon = selectedIcon;
    }

    public BottomNavigationEntity(String text, int unSelectIcon, int selectedIcon, Boolean badgeShow) {
        this.text = text;
        this.unSelectIcon = unSelectIcon;
        this.selectedIcon = selectedIcon;
        this.badgeShow = badgeShow;
    }

    public BottomNavigationEntity(int unSelectIcon, int selectedIcon) {
        this.unSelectIcon = unSelectIcon;
        this.selectedIcon = selectedIcon;
    }

    public BottomNavigationEntity(int unSelectIcon, int selectedIcon, Boolean badgeShow) {
        this.unSelectIcon = unSelectIcon;
        this.selectedIcon = selectedIcon;
        this.badgeShow = badgeShow;
    }

    public Boolean getBadgeShow() {
        return badgeShow;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public String getText() {
        return text;
    }

    public int getUnSelectIcon() {
        return unSelectIcon;
    }

    public void setBadgeShow(Boolean badgeShow) {
        this.badgeShow = badgeShow;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnSelectIcon(int unSelectIcon) {
        this.unSelectIcon = unSelectIcon;
    }

}
