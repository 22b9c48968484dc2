package com.milerix.aonegame.utils;

/**
 * Implemented by AoneLoginActivity: the login fragments ask it to switch screens.
 * States: 1 login, 2 register, 3 auto-login, 4 bind guest account, 5 quick-register result.
 */
public interface AoneFragmentListener {
    void onChangeFragment(int newState, int oldState);
}
