/*
 * Builds a Ktor HttpClient on the OkHttp engine. JSON bodies go through Serialization.commonJson,
 * and OkHttp logs each call at BASIC level and retries connection failures. Each request's
 * defaults are filled in by a device interceptor and, when one can be resolved, an authentication
 * interceptor.
 */
package pl.norririo.treespot.ostrowwielkopolski

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import pl.norririo.framework.core_treespot_framework.networking.AndroidDeviceInterceptor
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.treespot.featureUser.httpClient.AuthenticationInterceptor

internal object AppModuleInvokeClosure1x9 : (Scope, ParametersHolder) -> HttpClient {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HttpClient {
        // Created once per client and reused by every request's defaultRequest block.
        val deviceInterceptor = AndroidDeviceInterceptor()
        // Authentication is optional; requests go out without it when it can't be resolved.
        val authenticationInterceptor = {
            try {
                // The lookup runs inside defaultRequest, so it is repeated for each request. Any
                // Throwable it raises just yields null.
                scope.get<AuthenticationInterceptor>()
            } catch (e: Throwable) {
                null
            }
        }
        return HttpClient(OkHttp) {
            install(ContentNegotiation) {
                json(Serialization.commonJson)
            }
            engine {
                val loggingInterceptor = HttpLoggingInterceptor()
                // BASIC logs only request and response lines, not headers or bodies.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
                config {
                    addInterceptor(loggingInterceptor)
                    retryOnConnectionFailure(true)
                }
            }
            defaultRequest {
                deviceInterceptor.intercept(this)
                authenticationInterceptor()?.intercept(this)
            }
        }
    }
}
