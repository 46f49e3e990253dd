// Stands for the work item (R8 name a = run it and give its result) that play services' tasks call.
package s4;

public interface i_2 {
    Object a();
}
