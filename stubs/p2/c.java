// Stands for datatransport's Priority.
package p2;

public enum c { DEFAULT, VERY_LOW, HIGHEST }
