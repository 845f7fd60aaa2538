// Stand-in for the UnifyPay plugin's result listener (not served on Maven Central): ฮ(code, info).
package u1429.u150d.ue2e.ue2e;

public interface ue2e {
    void ฮ(String code, String extra);
}
