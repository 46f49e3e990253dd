package app.ui;

import core.Unit;
import dialogs.ApiClient;
import functions.Action0;
import functions.Function1;
import runtime.DialogHolder;

public final class ShowCallbackTask implements Action0 {
    public final DialogHolder holder;
    public final Function1 callback;
    public final int value;

    public ShowCallbackTask(DialogHolder dialogHolder, Function1 callback, int value) {
        this.holder = dialogHolder;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        ApiClient apiClient = (ApiClient) this.holder.value;
        if (apiClient != null) {
            apiClient.dismiss();
        }
        this.callback.invoke(Integer.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
