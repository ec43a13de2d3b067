package callbacks;

/**
 * The two ways out of a game that the leave-game dialog offers.
 */
public interface ExitListener {

    /**
     * Chosen with the positive button of an exit ConfirmDialog; onExit follows the negative one.
     */
    void saveAndExit();

    void onExit();
}
