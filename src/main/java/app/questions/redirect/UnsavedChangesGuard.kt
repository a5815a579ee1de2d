package app.questions.redirect

/**
 * Implemented by screens that must report unsaved input before they are left.
 */
interface UnsavedChangesGuard {
    /**
     * Метод сообщает, есть ли в фрагменте несохраненные данные
     */
    fun hasUnsavedChanges(): Boolean
}
