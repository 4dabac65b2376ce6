/*
 * Exposes a fixed placeholder text to a screen as LiveData, set once in the constructor.
 */
package com.evnedex.villagesound.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DashboardViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    /**
     * The value is returned as read-only LiveData, so observers cannot change it.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
