// Stands for com.google.android.gms.common.api.Api.ApiOptions.
package i3;

public interface b_2 {
}
