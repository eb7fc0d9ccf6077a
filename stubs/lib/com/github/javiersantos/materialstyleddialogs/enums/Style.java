// Stand-in for the styled dialogs library's styles, which no registry here serves.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
