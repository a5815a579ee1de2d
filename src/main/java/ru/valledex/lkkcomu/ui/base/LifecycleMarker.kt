package ru.valledex.lkkcomu.ui.base

/**
 * Маркирующий интерфейс для MvpView
 *
 * В этом интерфейсе нет функционала, он нужен только для того, чтобы помечать экраны
 *
 */
interface LifecycleMarker
