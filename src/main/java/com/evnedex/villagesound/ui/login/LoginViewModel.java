/*
 * Holds no state or behaviour; LoginFragment only obtains it.
 */
package com.evnedex.villagesound.ui.login;

import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {

    public LoginViewModel() {

    }
}
