package ru.valledex.lkkcomu.ui.base

/** Marks a screen that shows the content of a tab (not a dialog or a flow step). */
interface ContentScreen
