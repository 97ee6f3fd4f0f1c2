package tasks;

/**
 * Stand-in for the task the Play services app-set-id service hands back: that service is not
 * rebuilt here, so the task carries no app set id.
 */
public class AppSetTask {
}
