/*
 * Plain data holder for one app entry: an int icon id, a title, a short description and a package
 * name. The constructor sets all four together, and each can then be read or replaced through its
 * own getter and setter.
 */
package com.dorvanex.caculator.more;

public class ModelMoreApp {
    private int mIdIcon;
    private String mTitleApp, mShortDescription, mPackage;

    /**
     * No argument is checked, so null strings are stored exactly as given.
     */
    public ModelMoreApp(final int pIcon, final String pTitle, String pShortDescription, String pPackage) {
        this.mIdIcon = pIcon;
        this.mTitleApp = pTitle;
        this.mShortDescription = pShortDescription;
        this.mPackage = pPackage;
    }

    public int getmIdIcon() {
        return mIdIcon;
    }

    public void setmIdIcon(int mIdIcon) {
        this.mIdIcon = mIdIcon;
    }

    public String getmTitleApp() {
        return mTitleApp;
    }

    public void setmTitleApp(String mTitleApp) {
        this.mTitleApp = mTitleApp;
    }

    public String getmShortDescription() {
        return mShortDescription;
    }

    public void setmShortDescription(String mShortDescription) {
        this.mShortDescription = mShortDescription;
    }

    public String getmPackage() {
        return mPackage;
    }

    public void setmPackage(String mPackage) {
        this.mPackage = mPackage;
    }
}
