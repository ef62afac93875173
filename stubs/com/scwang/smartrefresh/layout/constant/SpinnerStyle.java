/* Stand-in for SmartRefreshLayout's SpinnerStyle (library not served). */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, FixedBehind, FixedFront, MatchLayout, Scale
}
