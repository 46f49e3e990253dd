/*
 * Zero-argument callback whose return value depends on kind. Kind 3 returns Unit after resetting
 * the shared database, and any kind above 4 or below 0 returns a new OkHttpClient, so callers must
 * cast the result according to the kind they created.
 */
package app.ui;

import data.AppDatabase;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MaintenanceTask implements Function0 {
    public final int kind; // 3: close the shared database, 0-2 and 4: nothing, other: build the HTTP client

    public MaintenanceTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1: {
                return Unit.INSTANCE;
            }
            case 2: {
                return Unit.INSTANCE;
            }
            case 3: {
                // Closing and clearing happen under the same lock, so no other code holding
                // AppDatabase.lock can see a closed helper still stored as the instance.
                synchronized (AppDatabase.lock) {
                    AppDatabase inst = AppDatabase.instance;
                    if (inst != null) {
                        try {
                            inst.openHelper.close();
                        } catch (Exception ignore) {
                            // ignore close failures on reset
                        }
                    }

                    // The instance is cleared even when close threw.
                    AppDatabase.instance = null;
                }

                return Unit.INSTANCE;
            }
            case 4: {
                return Unit.INSTANCE;
            }
            default: {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                // Connect timeout is 15 s and read timeout 60 s; other timeouts keep OkHttp's
                // defaults.
                clientBuilder.connectTimeout(15L, unit);
                clientBuilder.readTimeout(60L, unit);
                // Each call builds a new client; nothing here caches it.
                OkHttpClient client = clientBuilder.build();
                return client;
            }
        }
    }
}
