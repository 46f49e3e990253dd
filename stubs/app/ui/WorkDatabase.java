// Stands for androidx.work.impl.WorkDatabase as R8 left it (t: workSpecDao).
package app.ui;

public final class WorkDatabase {
    public final k2.p_2 dao = new k2.p_2();

    public k2.p_2 t() { return dao; }
}
