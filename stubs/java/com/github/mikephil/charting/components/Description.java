// Stand-in for MPAndroidChart's Description: the chart draws its text at the bottom right when enabled.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return "Description Label";
    }
}
