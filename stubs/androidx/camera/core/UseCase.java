// Stand-in for androidx.camera.core.UseCase (base of Preview and ImageAnalysis).
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
