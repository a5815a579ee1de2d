package app.di.definitions

/**
 * Supplies the converter factory that every Retrofit service definition here resolves.
 */
val ConverterFactoryDefinition: KoinDefinition<d.i.c.f_2> = {
    RetrofitFactory.createConverterFactory()
}
