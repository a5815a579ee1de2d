package ru.valledex.lkkcomu.presentation.navigation.screens

/** The support tab's question screen, under the name the notification presenters use. */
typealias AskQuestionsScreen = app.navigation.screens.QuestionScreen
