// Stands for CameraX's Observable.Observer.
package x;

public final class t1_2 {
}
