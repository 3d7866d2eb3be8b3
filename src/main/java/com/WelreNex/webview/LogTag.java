package com.WelreNex.webview;

// logging tag shared by the classes of this package; it carries no state
public class LogTag {
}
