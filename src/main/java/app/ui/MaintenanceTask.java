package app.ui;

import http.HttpClient;
import http.HttpClientBuilder;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small background jobs selected by kind. Most kinds do nothing and return Unit.
 */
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
                // Holds the same lock as the database's shared instance while it is closed and
                // reset.
                synchronized (ParkingDatabase.lock) {
                    ParkingDatabase inst = ParkingDatabase.instance;
                    if (inst != null) {
                        try {
                            inst.openHelper.close();
                        } catch (Exception ignore) {
                            // ignore close failures on reset
                        }
                    }

                    // The field is cleared even if close() failed, so later access does not get
                    // the old helper.
                    ParkingDatabase.instance = null;
                }

                return Unit.INSTANCE;
            }
            case 4: {
                return Unit.INSTANCE;
            }
            default: {
                HttpClientBuilder clientBuilder = new HttpClientBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                clientBuilder.connectTimeout(15L);
                clientBuilder.readTimeout(60L);
                // Each call builds a new client with a connect timeout of 15 and a read timeout of
                // 60.
                HttpClient client = new HttpClient(clientBuilder);
                return client;
            }
        }
    }
}
