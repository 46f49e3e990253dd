// Stands for the result type that ML Kit hands a ResultCallback.
package model;

public interface Result {
}
