// Name under which the app extends androidx.appcompat.app.AppCompatActivity (through e.k_2, so every activity passes where an e.k_2 is asked for).
package app.base;

public class ActivityBase extends e.k_2 {
}
