package app.di.definitions

import account.repository.NoticeRoutineRepository
import app.notice.NoticeRepo

/** Репозиторий уведомлений. */
val NoticeRoutineRepositoryDefinition: KoinDefinition<NoticeRepo> = {
    NoticeRoutineRepository(
        context = get(),
        sessionProvider = get(),
        service = get(),
    )
}
