/*
 * Binds Gson to the result of RetrofitFactory.createConverterFactory, which takes no dependencies.
 */
package app.di.definitions

import com.google.gson.Gson

val ConverterFactoryDefinition: KoinDefinition<Gson> = {
    RetrofitFactory.createConverterFactory()
}
