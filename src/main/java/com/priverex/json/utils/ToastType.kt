/*
 * Message kinds for AppUtils.showToast; ERROR is the only value.
 */
package com.priverex.json.utils

enum class ToastType { ERROR }
