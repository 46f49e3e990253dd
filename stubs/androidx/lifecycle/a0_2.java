// Stands for androidx.lifecycle.MutableLiveData.
package androidx.lifecycle;

public class a0_2 extends MutableLiveData {
}
