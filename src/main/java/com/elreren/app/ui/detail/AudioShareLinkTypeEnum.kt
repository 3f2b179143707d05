/*
 * Three plain constants with no data or behaviour beyond their names.
 */
package com.elreren.app.ui.detail

enum class AudioShareLinkTypeEnum {
    transfer,
    summary,
    file;
}
