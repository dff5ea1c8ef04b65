/*
 * Stages of the authentication flow; LoginScreen.stage holds the current one.
 */
package app.ui;

public enum AuthStep {
    LOGIN,
    REGISTER,
    OTP,
    PASSWORD_RESET_PHONE,
    PASSWORD_RESET_OTP
}
