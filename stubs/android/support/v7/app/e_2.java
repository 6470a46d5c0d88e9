// Stand-in for appcompat-v7's minified name of android.support.v7.app.AppCompatActivity.
package android.support.v7.app;

public class e_2 extends AppCompatActivity {
}
