/*
 * Sorts an int array in place in ascending order, using Lomuto partitioning with the middle
 * element as pivot. sort recurses into the smaller side and loops on the larger one, which bounds
 * the recursion depth.
 */
package business.com.commonutils;

/**
 * 整型数组原地快速排序（升序）
 */
public class QuickSort {

    public static void quickSort(int[] array) {
        // Null, empty and one-element arrays are left as they are.
        if (array != null && array.length > 1) {
            sort(array, 0, array.length - 1);
        }
    }

    private static void sort(int[] a, int low, int high) {
        while (low < high) {
            int p = partition(a, low, high);
            // 先递归较短的一段，栈深度不超过 log n
            if (p - low < high - p) {
                sort(a, low, p - 1);
                low = p + 1;
            } else {
                sort(a, p + 1, high);
                high = p - 1;
            }
        }
    }

    private static int partition(int[] a, int low, int high) {
        // Swapping the middle element to the end as pivot keeps already sorted input balanced. low
        // + (high - low) / 2 cannot overflow int.
        int mid = low + (high - low) / 2;
        swap(a, mid, high);
        int pivot = a[high];
        int i = low;
        // Elements strictly below the pivot move left of i. After the loop the pivot swaps into i,
        // its final position.
        for (int j = low; j < high; j++) {
            if (a[j] < pivot) {
                swap(a, i++, j);
            }
        }
        swap(a, i, high);
        return i;
    }

    private static void swap(int[] a, int i, int j) {
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
}
