package ru.valledex.lkkcomu.presenter.ask_question

import app.navigation.Router
import app.navigation.tabs.NavigationGroup
import ru.terrakok.cicerone.Screen
import ru.valledex.lkkcomu.model.pojo.`in`.ask_question.CrmAttribute
import ru.valledex.lkkcomu.utils.Event

// The forms in which AskQuestionPresenter calls members that its collaborators name otherwise.

/** Opens [screen] in the tab of [group]. */
internal fun Router.navigateTo(group: NavigationGroup, screen: Screen) = navigateTabScreen(group, screen)

/**
 * Each read goes through getContentIfNotHandled, so it follows that call's handled rule.
 */
internal val <T> Event<T>.contentIfNotHandled: T?
    get() = getContentIfNotHandled()

/** The "burning field" flag of a field that failed its format check. */
internal var CrmAttribute.errorEnabled: Boolean
    get() = isErrorEnabled
    set(value) {
        // Sets the attribute's own flag directly; nothing else changes.
        isErrorEnabled = value
    }
