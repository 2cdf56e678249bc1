/*
 * Immutable label-and-rank pair whose string form is its label; the no-argument form gives "none"
 * with rank -1.
 */
package ads;

 public final class Tag {
  public final String label;
  public final int rank;

  public Tag() {
   this.rank = -1;
   this.label = "none";
  }

  @Override
  public final String toString() {
    return this.label;
  }

  public Tag(String label, int rank) {
   this.label = label;
   this.rank = rank;
  }
 }
