/*
 * Holds the one notification kind callers pass.
 */
package com.feedback;

/** Stand-in for the feedback SDK's reply notification kinds. */
public enum NotificationType {
    AlertDialog
}
