/*
 * Base for list items whose OperationsItem type is fixed at construction.
 */
package ru.valledex.lkkomu.tmk.domain.entity

abstract class HistoryTypeListItem(val type: OperationsItem)
